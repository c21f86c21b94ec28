/*
 * An empty class in the model package, with no fields or methods.
 */
package com.privomex.myrugby.model;

public class TermsModel {

}
