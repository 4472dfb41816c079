// Stand-in for the ORM library org.litepal, written from this app's calls; works on SQLiteDatabase.
package org.litepal.crud;

/**
 * Stand-in for the ORM library org.litepal (LitePalSupport): the base class of stored models.
 * A model's table is built by org.litepal.LitePal from the model's own declared fields; this base
 * adds no fields and no getters, so it changes nothing in a model's JSON.
 */
public class LitePalSupport {
}
