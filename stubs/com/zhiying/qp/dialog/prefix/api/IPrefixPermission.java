/*
 * Stand-in for the qp privacy and permission kit (com.zhiying.qp), which the registry does not serve.
 */
package com.zhiying.qp.dialog.prefix.api;

public interface IPrefixPermission {
    Class getDialog();
}
