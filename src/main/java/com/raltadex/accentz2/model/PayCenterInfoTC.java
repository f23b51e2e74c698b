package com.raltadex.accentz2.model;

/**
 * The product types that can be bought (answer of getProductTypes). Nothing in the app reads its fields yet.
 */
public class PayCenterInfoTC {
}
