/*
 * Binds the Room-backed class to the LearningRepository interface, so everything that injects the
 * interface shares one RoomLearningRepository instance.
 */
package it.dallalix.formazione.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import it.dallalix.formazione.data.local.RoomLearningRepository
import it.dallalix.formazione.domain.repository.LearningRepository
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds
    @Singleton
    abstract fun learning(repository: RoomLearningRepository): LearningRepository
}
