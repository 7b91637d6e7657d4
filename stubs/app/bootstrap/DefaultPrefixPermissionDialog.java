/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

public class DefaultPrefixPermissionDialog extends BasePrefixPermissionDialog {
}
