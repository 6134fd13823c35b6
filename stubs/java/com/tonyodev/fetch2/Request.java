package com.tonyodev.fetch2;

/**
 * Stand-in for the download manager's request: a URL, the file it goes to, a group and what to
 * do when the file name is taken. Its id is stable per URL and file.
 */
public class Request {

    final String url;
    final String file;
    int groupId;
    EnqueueAction enqueueAction;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setEnqueueAction(EnqueueAction enqueueAction) {
        this.enqueueAction = enqueueAction;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getId() {
        return (url + file).hashCode();
    }
}
