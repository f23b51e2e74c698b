package com.raltadex.im.emchat;

/** Values shared by the chat screens. */
public class Constant {

    public static int total;
}
