/*
 * Callback that gets the number of products a finished load produced and that load's product type.
 */
package com.jaldato.insurance;

public interface ItemCountListener {
    
    
     void onCountChanged(int count, int productType);
}
