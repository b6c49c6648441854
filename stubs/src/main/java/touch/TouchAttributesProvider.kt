// Stand-in for the monitoring SDK's provider of extra attributes for touched views.
package touch

interface TouchAttributesProvider
