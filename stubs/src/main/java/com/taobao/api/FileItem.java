package com.taobao.api;

/** Stand-in for the Taobao open-platform SDK: a file sent with a request (name and bytes). */
public class FileItem {

    private final String fileName;
    private final byte[] content;

    public FileItem(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
