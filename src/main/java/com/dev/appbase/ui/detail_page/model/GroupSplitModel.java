/*
 * Marker model with no fields; its class alone selects GroupSplitViewHolder's grey band.
 */
package com.dev.appbase.ui.detail_page.model;

public class GroupSplitModel extends Model {
}
