/*
 * Declares the sync calls shared by catalog services: rows by sync code, a version sum by index
 * and size, updates for an entity from a start, and images from a start, each able to throw
 * ServerException.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.services.ServerException;

import java.util.List;

/**
 * The sync calls every catalog service answers.
 */
public interface CatalogService {

    List sync(Integer syncCode) throws ServerException;

    Long sumVersion(int index, int size) throws ServerException;

    List update(Integer entityId, Integer start) throws ServerException;

    List syncImage(Integer start) throws ServerException;
}
