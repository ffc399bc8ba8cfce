package com.dev.appbase.ui.detail_page.model;

//用于在Group内部分割线显示
public class InnerCutLineModel extends Model {
}
