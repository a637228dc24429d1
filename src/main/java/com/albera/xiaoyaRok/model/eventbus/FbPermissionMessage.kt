/*
 * Carries a permission request code with its requested permissions and grant results.
 */
package com.albera.xiaoyaRok.model.eventbus

class FbPermissionMessage {

    var requestCode: Int = 0
    var permissions: Array<String>? = null
    var grantResults: IntArray? = null
}
