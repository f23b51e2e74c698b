package com.raltadex.test.etest;

/** Regional e-test exam host (WenZhou): the paper's groups are used as they come. */
public class ETestExamActivityWenZhou extends ETestExamActivity {

    @Override
    public void correctGroups() throws Exception {
    }
}
