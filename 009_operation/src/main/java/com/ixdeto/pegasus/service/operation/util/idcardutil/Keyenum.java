/*
 * Package-private enum listing two key kinds: public and private.
 */
package com.ixdeto.pegasus.service.operation.util.idcardutil;

enum Keyenum {
	PUBLIC_KEY,PRIVATE_KEY
}
