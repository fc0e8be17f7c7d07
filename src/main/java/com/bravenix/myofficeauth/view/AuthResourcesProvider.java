/*
 * Supplies the login screen's logo resource and a sample server text.
 */
package com.bravenix.myofficeauth.view;

public interface AuthResourcesProvider {

    int getLogoIcon();

    String getServerTextExample();
}
