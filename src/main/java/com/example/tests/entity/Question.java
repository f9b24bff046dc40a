/*
 * JPA entity for one quiz question: its text, a set of answer options, the correct answer with an
 * explanation, and an optional Tag. Values come from the public constructor and no setter changes
 * them; the id is generated when the entity is saved.
 */
package com.example.tests.entity;

import java.util.Set;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

@Entity
public class Question {

    @Id
    @GeneratedValue
    private Long id;

    private String question;

    /**
     * Options live in a separate collection table and are loaded together with the question.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private Set<String> answers;

    private String correctAnswer;

    private String correctAnswerDescription;

    @ManyToOne
    private Tag tag;

    protected Question() {
    }

    public Question(String question, Set<String> answers, String correctAnswer, String correctAnswerDescription, Tag tag) {
        this.question = question;
        this.answers = answers;
        this.correctAnswer = correctAnswer;
        this.correctAnswerDescription = correctAnswerDescription;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Set<String> getAnswers() {
        return answers;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getCorrectAnswerDescription() {
        return correctAnswerDescription;
    }
}
