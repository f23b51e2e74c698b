package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Package-private, so only code in com.raltadex.accentz2.model can use it. No serialVersionUID is
 * declared.
 */
class AutoModeInfo2 implements Serializable {

    //  模块为免费教程 (小学   初中)
    public int kind;
    public List<AutoModeInfo> data;

}
