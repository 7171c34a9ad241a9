/*
 * Supplies a value chosen by caseId: case 0 returns the target itself as a renderers factory, and
 * any other case returns the value field of a dynamic cue points provider, read anew on each get
 * call.
 */
package app.media.bridge;

import base.Supplier;

public final class ValueSupplier implements Supplier {
        public final int caseId;
        public final Object target;

        public ValueSupplier(int caseId, Object target) {
            this.caseId = caseId;
            this.target = target;
        }

        @Override
        public final Object get(){
            switch (this.caseId) {
                case 0:
                    return (RenderersFactory) this.target;
                default:
                    return ((DynamicCuePointsProvider) this.target).value;
            }
        }
    }
