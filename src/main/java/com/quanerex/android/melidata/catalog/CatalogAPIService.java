package com.quanerex.android.melidata.catalog;

import QA.c_2;

import oJ.a_2;
import oJ.o_2;
import oJ.t_2;

import okhttp3.RequestBody;

/**
 *  Service interface for accessing the Melidata catalog validation API.
 */
public interface CatalogAPIService {

    @c_2
    @o_2("melidata/catalog/validate")
    CatalogAPICall.Response event(@a_2 RequestBody event);

    @c_2
    @o_2("melidata/catalog/validate")
    CatalogAPICall.Response eventStream(@a_2 RequestBody event, @t_2("catalog") String stream);
}
