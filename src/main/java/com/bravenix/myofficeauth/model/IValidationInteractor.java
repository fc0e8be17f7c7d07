/*
 * Defines an email check the presenter applies to the login.
 */
package com.bravenix.myofficeauth.model;

public interface IValidationInteractor {

    boolean isEmailValid(String email);
}
