/*
 * Renders a path step as text: "b" plus the bound value for Add and Mul steps that carry a bound,
 * then the step's command code, then n unless n is 1.
 */
package app.expr

internal object PrimitiveCommandPrinter : Function1<PathStep, String> {
    
    override fun invoke(step: PathStep): String {
        val bound = when (step) {
            is PathStep.AddOperation -> {
                step.bound?.let { bound ->
                    "b${bound.value}"
                } ?: ""
            }
            is PathStep.MulOperation -> {
                step.bound?.let { bound ->
                    "b${bound.value}"
                } ?: ""
            }
            else -> ""
        }
        
        // For example Add(n=2) with bound value 5 prints "b5", the command code, then "2";
        // Max(n=1) prints only its code.
        return if (step.n == 1) {
            "$bound${JsonTransforms.commandCode(step)}"
        } else {
            "$bound${JsonTransforms.commandCode(step)}${step.n}"
        }
    }
}
