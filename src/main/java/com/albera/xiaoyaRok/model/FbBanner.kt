/*
 * Declares an empty banner model class with no fields or behaviour.
 */
package com.albera.xiaoyaRok.model

class FbBanner
