/*
 * Final, cannot be instantiated from outside, and adds no members to what it inherits from
 * PreconditionsBase.
 */
package app.bootstrap;

@Metadata(d1 = {"kotlin/PreconditionsKt__AssertionsJVMKt", "kotlin/PreconditionsKt__PreconditionsKt"}, k = 4, mv = {1, 5, 1}, xi = 1)
public final class PreconditionsKt extends PreconditionsBase {
    private PreconditionsKt() {
        super();
    }
}
