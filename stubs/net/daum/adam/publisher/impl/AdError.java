package net.daum.adam.publisher.impl;

/** Stand-in for AdAm's ad error (an ad service, not rebuilt here). */
public class AdError {
}
