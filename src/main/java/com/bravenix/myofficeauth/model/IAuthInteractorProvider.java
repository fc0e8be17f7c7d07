package com.bravenix.myofficeauth.model;

/**
 * Interface to produce authentication interactors.
 */
public interface IAuthInteractorProvider {

    /**
     * Create an authentication interactor.
     *
     * @return authentication interactor
     */
    IAuthInteractor createAuthInteractor();
}
