/*
 * Contract for storing and looking up sites of a SiteModel subtype. It covers adding, updating and
 * deleting one site or a list, lookup by identifier, and fetchAll, which hands its list to a
 * ListConsumer instead of returning it.
 */
package com.garraro.adi.logic.sites.protocols;

import com.garraro.adi.logic.sites.models.SiteModel;

import app.callback.ListConsumer;

import java.util.List;

public interface SiteMangerProtocol<TModel extends SiteModel> {
    Long addSite(TModel sites);

    boolean deleteSite(TModel site);

    boolean addSites(List<TModel> sites);

    boolean updateSites(List<TModel> sitesWithServerId);

    TModel getSite(String identifier);

    boolean updateSite(TModel site);

    boolean deleteAllSites(List<TModel> sites);

    void fetchAll(ListConsumer<TModel> onFinished);
}
