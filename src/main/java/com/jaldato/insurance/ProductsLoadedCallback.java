/*
 * LoadProductsTask calls this after a load with the number of products bound and their category.
 */
package com.jaldato.insurance;

public interface ProductsLoadedCallback {
	
	public void onProductsLoaded (int count, int productType);
}
