/*
 * Declares an empty class with no fields or methods.
 */
package com.quanotix.view;

public class MySearch  {

}
