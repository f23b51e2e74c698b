package com.raltadex.test.etest;

/** Regional e-test exam host (ShenZhen): the paper's groups are used as they come. */
public class ETestExamActivityShenZhen extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
