/*
 * Gives the shared paged-news contract a pager-specific type without adding members.
 */
package net.lantetix.phone.app.model.repository.repositories

interface INewsPagerRepository : IPagedNewsRepositoryBase
