/*
 * Groups a client id with the list of that client's controllers.
 */
package com.garraro.adi.network.objects;

import java.util.List;

public class ClientControllersObj {
    public String id;
    public List<ClientController> controllers;

}
