package com.raltadex.accentz2.model;

/**
 * An app the store recommends (one entry of the answer of getRecommend). Nothing in the app reads its fields yet.
 */
public class RecommendApp {
}
