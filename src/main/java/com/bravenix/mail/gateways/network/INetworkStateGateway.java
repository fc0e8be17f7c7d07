package com.bravenix.mail.gateways.network;

import io.reactivex.Flowable;

/**
 * Gateway for network state check and observe
 */
public interface INetworkStateGateway {
    /**
     * @return {@link Flowable} flow for network connectivity check
     */
    Flowable<Boolean> getNetworkStateFlowable();
}
