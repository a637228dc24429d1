/*
 * Empty class whose only member is an empty companion object.
 */
package com.albera.xiaoyaRok.util

class FbPermission {

    companion object
}
