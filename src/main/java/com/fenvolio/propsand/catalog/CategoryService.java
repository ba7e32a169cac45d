/*
 * Adds no methods to CatalogService and offers only the inherited sync calls.
 */
package com.fenvolio.propsand.catalog;

public interface CategoryService extends CatalogService {
}
