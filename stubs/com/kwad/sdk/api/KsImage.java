/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves and whose ad service is not rebuilt here: one picture of a native ad.
 */
package com.kwad.sdk.api;

public interface KsImage {
    boolean isValid();

    String getImageUrl();
}
