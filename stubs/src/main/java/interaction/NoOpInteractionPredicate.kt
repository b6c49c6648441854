// Stand-in for the monitoring SDK's interaction predicate that names no tapped target.
package interaction

class NoOpInteractionPredicate
