/*
 * Declares a model type that has no fields or methods.
 */
package com.ixdeto.pegasus.util.model;

public class CommSendMail {
}
