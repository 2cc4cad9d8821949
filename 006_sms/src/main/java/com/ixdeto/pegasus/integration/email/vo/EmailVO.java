package com.ixdeto.pegasus.integration.email.vo;

/**
 * The message system's mail (recipients, subject, content) under the name that EmailUtil takes.
 */
public class EmailVO extends com.ixdeto.message.vo.EmailVO {
}
