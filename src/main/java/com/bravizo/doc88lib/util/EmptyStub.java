/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravizo.doc88lib.util;

public class EmptyStub {

}
