/*
 * An empty class; Model.getChildSecurity returns an instance of it.
 */
package com.calravel.model;

public class ChildSecurity {
}
