/* Stand-in for the CedarMaps SDK (not served by any registry): the styles it offers. */
package com.cedarstudios.cedarmapssdk;

public enum CedarMapsStyle {
    VECTOR_LIGHT,
    VECTOR_DARK
}
