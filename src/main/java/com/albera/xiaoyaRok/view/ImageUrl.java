/*
 * Declares an empty class with no fields or methods.
 */
package com.albera.xiaoyaRok.view;

public class ImageUrl {
}
