package com.raltadex.ycode.bean;

/** Common head of the server's JSON answers: a status and a result code. */
public class MyJsonResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
