package com.raltadex.accentz2.model;

/**
 * The products that can be bought (answer of paymentProductV1). Nothing in the app reads its fields yet.
 */
public class PayCenterInfo {
}
