/*
 * Empty marker interface; BaseSearchFragment implements it.
 */
package app.ui.fragment

interface Searchable {
}
