/*
 * Lets a node expose an optional footer node, which may be null.
 */
package com.chad.library.adapter.base.entity.node

import app.bootstrap.FooterNode

interface NodeFooterImp {
    val footerNode: FooterNode?
}
