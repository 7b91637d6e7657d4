package common.app.core.base;

/**
 * app.bootstrap.BaseDialogFragment under the name that PermissionFuseDialog imports.
 */
public abstract class BaseDialogFragment extends app.bootstrap.BaseDialogFragment {
}
