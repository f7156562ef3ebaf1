package com.dralero.common_base.adapter.entity;

/** A list row that says which of several item layouts it uses. */
public interface MultiItemEntity {
    /**
     * Should match a type given to addItemType. Unknown types use the adapter's default layout.
     */
    int getItemType();
}
