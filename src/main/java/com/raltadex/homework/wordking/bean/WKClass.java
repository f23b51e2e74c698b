/*
 * Serializable class entry with a numeric id, a name and a type string.
 */
package com.raltadex.homework.wordking.bean;

import java.io.Serializable;

public class WKClass implements Serializable{
    public String type;
    public long id;
    public String name;

}
