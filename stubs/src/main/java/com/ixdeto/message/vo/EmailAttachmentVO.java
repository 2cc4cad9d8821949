package com.ixdeto.message.vo;

import java.io.Serializable;

/** Stand-in for the message system's e-mail attachment: a file name and its bytes. */
public class EmailAttachmentVO implements Serializable {

    private String fileName;
    private byte[] content;

    public EmailAttachmentVO(String fileName, byte[] content) {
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
