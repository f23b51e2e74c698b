package com.raltadex.im.model;

/**
 * EventBus message: the network connection came back.
 */
public class NetWorkInfoModer {
}
